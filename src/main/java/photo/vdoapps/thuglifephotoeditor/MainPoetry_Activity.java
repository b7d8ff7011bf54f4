/*
 * Runs a two-level picker: a list of ten topic names, and under each topic a list of short texts,
 * all shown in one RecyclerView whose adapter and backing lists are swapped when the level
 * changes. Two parallel lists hold the rows: one holds the row text, and the other holds a flag
 * that is true for a topic row and false for a text row. onItemClick reads that flag to decide
 * whether to open a topic or accept a text. An accepted text goes into the static txt and the
 * activity finishes with RESULT_OK, while backing out from the topic level clears txt and finishes
 * with RESULT_CANCELED. A color picker writes straight into FontText_Activity.color, and an
 * adaptive banner ad fills a container at the bottom.
 */
package photo.vdoapps.thuglifephotoeditor;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import photo.vdoapps.thuglifephotoeditor.adapter.PoetryClick_Adapter;
import photo.vdoapps.thuglifephotoeditor.adapter.Poetry_Adapter;
import photo.vdoapps.thuglifephotoeditor.adapter.RecyclerViewItemClickListener;
import photo.vdoapps.thuglifephotoeditor.utils.HSVColorPickerDialog;

public class MainPoetry_Activity extends AppCompatActivity implements RecyclerViewItemClickListener {

    /**
     * Holds the text the user picked, or "" after a cancel. It is static, so it outlives this
     * activity instance and is read afterwards through getShayari rather than from the result
     * Intent.
     */
    static String txt;

    private RecyclerView RecyclerList;
    private Poetry_Adapter adapter;
    private TextView TextMain_Tv;

    HSVColorPickerDialog cpd;
    ImageView back, color;

    /**
     * Stays 0 until the picker reports a color and is then set to 1. While it is 0, accepting a
     * text overwrites FontText_Activity.color with a fixed default.
     */
    int colorChosen = 0;

    /**
     * The topic titles in display order. Index i here must match case i in onItemClick, because
     * the row position of a tapped topic is used directly as the index.
     */
    String[] strTopics = new String[]{

            "Love",
            "Friendship",
            "Romantic",
            "Rain",
            "Sad",
            "Nature",
            "Flowers",
            "Festivals",
            "Cool",
            "December"

    };


    /**
     * Each topic array is shown in its own order, so the row position of a tapped text is the
     * index used to read it back from this same array. Repeated entries are harmless because
     * lookup goes by index and not by value.
     */
    String[] Love = new String[]{
            "この人生には、愛と愛の幸福が一つだけあります。",
            "暗闇は暗闇を追い出すことができない。光だけがそれを行うことができます。憎しみは憎しみを追い出すことはできません。愛だけがそれをすることができます",
            "自分を愛する。美しさは内側から出てくるので、プラスにとどまることが重要です",
            "愛は敵を友人に変える唯一の力です",
            "誰かに深く愛されていることはあなたに力を与え、深く愛する人はあなたに勇気を与えます",
            "いつも笑顔でお会いしましょう。笑顔は愛の始まりです",
            "世界で最も重要なのは家族と愛です",
            "この人生には、愛と愛の幸福が一つだけあります。",
            "すべてを愛し、いくつか信頼し、誰にも間違えない",
            "未熟な愛は言う：「私はあなたが必要なので、私はあなたを愛しています。成熟した愛は「私はあなたを愛しているから、あなたが必要です」と言います。",
            "愛はあなたが見つけるものではありません。愛はあなたを見つけるものです",
            "あなたが誰かを愛しているなら、それらを自由にしなさい。彼らが戻って来たら、あなたのものです。彼らがいないなら、彼らは決してなかった",

    };


    String[] Friendship = new String[]{

            "人生の最大の贈り物は友情です。私はそれを受け取りました",
            "真の友情の最も美しい性質の1つは、理解し理解することです",
            "暗闇の中で友人と歩くことは、光の中を一人で歩くことよりも良い",
            "それはあなたがそれらと愚かであることを許すことができる古い友人の祝福の1つです",
            "本当の友情よりもこの世には賞賛すべきものは何もありません",
            "友人たちは神が私たちに与えなかった兄弟です",
            "友情は常に甘い責任であり、決して機会ではない",
            "友人とは、自分になるための完全な自由を与える人です",
            "あなたが晴れた日を過ごしているとき",
            "あなたが親友を持っている時は、決して恐ろしいことはありません",
            "真の友人はあなたの失敗を見過ごし、あなたの成功を容認する人です",
            "単一のバラは私の庭になることができます...単一の友人、私の世界",
    };


    String[] Romantic = new String[]{

            "美しい女性が目を楽しませる。賢明な女性、理解。純粋なもの、魂",
            "私はあなたを愛しています。あなたが自分自身のために、他の何のためにも私を好きであったと信じています。",
            "もしあなたが長すぎないなら、私はあなたのためにここで待つ",
            "私はあなたと私の中にいて、お互いに神の愛をもっています",
            "愛はバラを植え、世界は甘くなった",
            "あなたが私を愛していなければ、それは問題ではない、とにかく私は私たちの両方のために愛することができます",
            "あなたが私を見ると、あなたが私を考えるとき、私は楽園にいます",
            "最も遠くに達したすべての音楽の中で、愛する心の鼓動です",
            "伝統は雪のひげを身に着けている、ロマンスはいつも若い",
            "世界のすべての美しい感情は、1つの素敵な行動よりも重くなります",
            "キスとは何ですか？なぜこれ、いくつかの承認として：確かに、甘いセメント、接着剤、そして石灰の愛",
            "わたしを愛するように言いなさい、そして、私は愛する心をあなたに与えます",
    };

    String[] Rain = new String[]{

            "雲が私の人生に浮かんできて、もはや雨や嵐を運ぶのではなく、私の夕焼けの空に色を加える",
            "雨が降っているときにできることは、雨を降らせることです",
            "私がそれを見ている方法、あなたが虹をしたいならば、あなたは雨に耐えなければならない",
            "雨の中で歩いている人もいるし、濡れている人もいる",
            "雨の予測はカウントされません。ビルアーークはそうです",
            "歓迎される夏の雨のように、ユーモアは突然地球を冷やし、空気とあなたを冷やすかもしれません",
            "それぞれの生活の中にいくつかの雨が降らなければならない",
            "あなたは雨のために祈ります、あなたは泥を扱わなければなりません。それはその一部です",
            "喜びの涙は、太陽光線で穿孔された夏の雨滴のようなものです",
            "愛で私を脅かさないでください、赤ちゃん。雨の中を歩いて行こう",
            "それは決して薔薇を吹き飛ばすことはありません：もっと多くの薔薇が欲しいときは、もっと木を植えなければなりません",
            "雨が降っているときに多くの痛みを見つけることができます",
    };

    String[] Sad = new String[]{

            "私が終わったことを知って悲しいです。しかし、後ろを振り返ると、私は素晴らしい思い出がたくさんあります",
            "涙は脳からではなく心臓から来る",
            "あなたが知っている人があなたが知っている人になったときは悲しい",
            "今日の良い時は、明日の悲しい考えです。",
            "まず、悲しみを受け入れる。勝敗を失うことなく勝利がそれほど大きくないことを実感する",
            "バラと棘と悲しみと喜びがつながっている",
            "「幸せ」という言葉は、悲しみとバランスがとれていなければ意味を失うだろう",
            "泣きは清めです。涙、幸福、悲しみの理由がある",
            "私は、あなたが悲しみについて学んでいないと、あなたは幸福を感謝できないと信じています",
            "あなたの痛みは、あなたの理解を囲む殻の壊れ目です",
            "悲しみを忘れないように私たちの周りに建てる壁も、喜びを保ちます。",
            "深い悲しみの中には感情の場がありません",

    };


    String[] Nature = new String[]{

            "自然を深く見れば、すべてをより良く理解できます。",
            "自然は常に精神の色を身に着けます",
            "すべての花は自然界で花が咲く",
            "冬の深さに私は最終的に私の中に無敵の夏があることを知った",
            "森は美しく、暗く、深い。しかし、私は守ることを約束しており、私は眠る前に何マイルも行く",
            "自然と歩くごとに、自分が求めるものよりもはるかに多くのものを受け取ります",
            "すべての山には道がありますが、谷からは見えないかもしれません",
            "どこに行っても、天気が何であれ、いつも自分の日差しを持って来てください",
            "見て、理解することの喜びは、自然の中で最も美しい贈り物です。",
            "緑は世界の主要な色であり、その美しさが生まれる",
            "自然のペースを採用する：彼女の秘密は忍耐です",
            "海は、それが呪文を唱えると、それを永遠に不思議の中に収めます。",
    };


    String[] Flowers = new String[]{

            "花はあなたを愛していない、あなたを憎んでいない、ただ存在する",
            "最も甘い香りの花は恥ずかしがり、控えめです",
            "人生は愛が蜂蜜である花です。",
            "生きているだけでは不十分です。一人は太陽の光、自由、小さな花を持っていなければなりません",
            "幸福は花からの香りのように放射し、あなたのすべての良いものをあなたに引き寄せます",
            "すべての花は自然界で花が咲く",
            "愛は答えであり、確かにそれを知っている。愛は花です、あなたはそれを成長させる必要があります",
            "花は太陽がなくては開花することができず、人は愛なしでは生きられません",
            "正直に、素敵に、雑草ではない花に",
            "花びらを摘むことによって、あなたは花の美しさを集めません",
            "花が咲くと、ハチが招かれなくなる",
            "自然の中で最も公平なものは、花であり、土と肥料にはまだ根があります",

    };


    String[] Festivals = new String[]{

            "フェスティバルは多様性を促進し、隣人を対話に導き、創造性を高め、市民の誇りの機会を提供し、一般的な心理的幸福を改善する。要するに、彼らは都市をより良い場所に生きさせる",
            "フェスティバルは子供にとって楽しく、親にとっても楽しいものであり、核家族のストレスから歓迎されます。大量の大人が話をする大人の大量の子供たちや、子供たちが遊ぶ子供たちがたくさんいます",
            "時々フェスティバルについての本当の良い気持ちを得るのは難しい",
            "彼らはとても冷えているので、私はフェスティバルで群衆が大好きです",
            "私にとっては、宗教的な祭典や祝賀会は、子どもたちに多様性を持った生き方を「民族食べる」という表情から、相互に敬意を表して価値のあるものに変える方法を教える重要な方法となっています",
            "フェスティバルは病気を引き起こすが、それは気遣いを軽くするが、暴食を増加させるからである",
            "すべてが一定のカーニバルである、カーニバルが残っていない",
            "地球上の平和は、私たちが毎日クリスマスに生きるとき",
            "人生は賢明な人にのみ祭りです",
            "あなたはこの世界の祭りに招待され、あなたの人生は祝福されています",
            "祝祭は、神の霊的進歩を描く地図のようなものです",
            "幸せな幸せなクリスマスは、私たちの幼少時代の妄想に戻って、老人に若さの喜びを思い出させ、旅行者を自分の暖炉のそばと静かな家に戻す",
    };


    String[] Cool = new String[]{

            "涼しいということは、あなた自身のものであり、他人があなたにしていることをしていない",
            "私はクールでトレンディーにしようとする人ではありません。私は間違いなく個人です",
            "サボテンをオフにしないでください、あなたはあなたの手とサボテンの感情だけを傷つけるでしょう",
            "私はクールだと思う。それは重要なことのすべてです",
            "私は激しいことは非常に良いことだと思うし、非常にクールなものです。しかし、激しい以上に、私は強い人であり、強い人間だと思う。そしてそれは私が毎日私と一緒に取るものです",
            "おそらく最もクールな人は冷静さを気にしない人です",
            "私は人生の中で、誰にも感銘を与えることはもう必要ないと感じています。彼らが私のように私のことを好きなら、良い＆彼らはしない場合は、彼らの損失です",
            "あなたは私を次の女の子と比較することはできません。競争がないからです。私は種類の一つです、そしてそれは本当です",
            "私のように私は誰であり、あなたが私になりたい人ではない。それを取るか、それを残す。単純です",
            "私の人格は私であり、私の態度はあなたに依存するので、私の人格と私の態度がねじれないようにしてください",
            "態度はあなたが学校から学ぶものではなく、それはあなたの本性の一部です",
            "はい、あなたの意見には権利があります。そして、私には私の権利があります。そして私の意見は、あなたの意見はばかげてばかげているということです",
    };


    String[] December = new String[]{

            "月12月の灯火、雪、饗宴。償いをしてゆるやかな終わりを結ぶ時間。あなたが始めたものを仕上げ、あなたの願いが叶うことを願ってください",
            "寒い12月は梅雨、燃える炎、クリスマスの御馳走をもたらします",
            "12月の冬の息がすでに池を曇らしていて、窓ガラスを曇らせ、夏の記憶を隠している",
            "暗い12月が日を暗くし、私たちの秋の喜びを奪うとき",
            "12月は弱くなくなり、涙を浮かせます。私たちが好きなのは、夏の思いやりや、完璧な年からです。冬のクリスタルの宝石も倹約できますか？",
            "12月は、今年の最後の1ヶ月ですが、何が来るかを考えさせることはできません。",
            "12月の冬の息が、すでに池を曇らせていて、窓ガラスを曇らせ、夏の記憶を隠している",
            "今年12月を思い出してください。その愛は金より重くなります",
            "人々は、12月の25日に適した思考で彼らの心が中毒すると、他人を吹き飛ばすことに適切に集中することができない",
            "神様は私たちに12月にバラを持てるように記憶を与えました",
            "12月に毎日鐘が鳴ります。 大声で叫び声を出して歌います。 私たちは火でそれを聞かせてください夜が終わるまで彼らを歌いなさい",
            "寒い12月に香りの良い杯が吹き、雪の下で重く収穫がうなぎます",

    };

    /**
     * Row texts for whichever level is showing. The same list object is cleared and refilled on
     * every level change and handed to each new adapter.
     */
    private final List<String> Imagelist = new ArrayList<>();
    private final List<String> ClickImageList = new ArrayList<>();

    /**
     * Parallel to Imagelist, with one flag per row at the same index: true marks a topic row and
     * false marks a text row.
     */
    private final List<Boolean> CheckList = new ArrayList<>();

    private FrameLayout adContainerView;
    private AdView adView;

    /**
     * Must run after adView exists and has its ad unit id, as onCreate arranges. The size is set
     * before loadAd so the request uses the adaptive size.
     */
    private void loadBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    /**
     * Converts the screen width from pixels to density-independent pixels, which is the unit the
     * adaptive banner size expects. For example, a width of 1080 px at density 2.625 gives 411.43,
     * truncated by the int cast to 411.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this activity runs; the flag is cleared again in onPause,
        // onStop and onDestroy, and set again in onResume.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_main_poetry_);

        adContainerView = findViewById(R.id.ad_view_container);
        // The AdView is built in code, given its unit id and placed in the container before
        // loadBanner asks for an ad.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_id));
        adContainerView.addView(adView);
        loadBanner();

        // Builds the list, the color picker and the back button. This happens after the ad setup
        // and after setContentView, because every findViewById call needs the inflated layout.
        Initializations();

    }

    private void Initializations() {

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        // setStatusBarColor is only available from API 21, so on older devices the status bar
        // keeps its default color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            getWindow().setStatusBarColor(getResources().getColor(R.color.primaryColorDark));

        }

        RecyclerList = findViewById(R.id.RecyclerList);
        RecyclerList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));


        // Fills the topic level so that row i is strTopics[i] with flag true. That alignment is
        // what lets onItemClick treat position as a topic index.
        for (String str : strTopics) {
            Imagelist.add(str);
            CheckList.add(true);
        }

        adapter = null;
        adapter = new Poetry_Adapter(this, Imagelist, CheckList);
        // Registers this activity as the click target, so taps on rows arrive in onItemClick.
        adapter.setonRecycleViewItemClickListnerFiles(this);
        RecyclerList.setAdapter(adapter);


        color = findViewById(R.id.color);
        TextMain_Tv = findViewById(R.id.TextMain_Tv);

        // The callback records that a color was chosen, so the default applied in onItemClick no
        // longer replaces the user's pick.
        cpd = new HSVColorPickerDialog(this, R.color.black, new HSVColorPickerDialog.OnColorSelectedListener() {

            @Override
            public void colorSelected(Integer color) {

                colorChosen = 1;

                FontText_Activity.color = color;

            }

        });

        cpd.setTitle("Pick a color");

        // Each tap on the color icon shows the same dialog instance, created once per activity.
        color.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                cpd.show();

            }
        });

        back = findViewById(R.id.Back_Iv);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Reads which level is showing from the title text: only "Categories", ignoring
                // case, counts as the top level. From there the activity cancels; from any other
                // title it rebuilds the topic list.
                if (TextMain_Tv.getText().toString().equalsIgnoreCase("Categories")) {
                    txt = "";

                    // The result Intent carries no extras. A caller sees the cancel through
                    // RESULT_CANCELED and the emptied txt.
                    Intent intent = new Intent();
                    setResult(RESULT_CANCELED, intent);
                    finish();

                } else {

                    // Restoring the title to "Categories" is what makes the next back press cancel
                    // instead of rebuilding again.
                    TextMain_Tv.setText("Categories");

                    // Both lists are cleared together and refilled in the same loop so their
                    // indexes stay aligned.
                    Imagelist.clear();
                    CheckList.clear();

                    for (String str : strTopics) {
                        Imagelist.add(str);
                        CheckList.add(true);
                    }

                    adapter = null;
                    adapter = new Poetry_Adapter(MainPoetry_Activity.this, Imagelist, CheckList);
                    adapter.setonRecycleViewItemClickListnerFiles(MainPoetry_Activity.this);
                    RecyclerList.setAdapter(adapter);

                }

            }
        });

    }

    /**
     * Returns the last picked text, "" after a cancel. It stays null if neither a pick nor a
     * cancel has happened since the class was loaded.
     */
    public static String getShayari() {
        return txt;
    }

    @Override
    public void onItemClick(int position, View v, String sid, boolean isSelected) {

        // A true flag means a topic row was tapped, so the list switches to that topic's texts; a
        // false flag means a text row was tapped, so that text is accepted.
        if (CheckList.get(position)) {

            adapter = null;
            // The title changes to the topic name, so the back logic no longer sees "Categories"
            // and will return to the topic list.
            TextMain_Tv.setText(strTopics[position]);
            Imagelist.clear();
            CheckList.clear();

            // This local PoetryClick_Adapter is separate from the adapter field. The field stays
            // null while a text list is showing, until back rebuilds the topic list.
            PoetryClick_Adapter adapter = null;

            // Positions 0 to 9 follow the order of strTopics. Each case fills the rows with flag
            // false and tags the adapter with the same label that the switch on sid below matches.
            switch (position) {

                case 0:
                    for (String str : Love) {
                        Imagelist.add(str);
                        CheckList.add(false);
                    }

                    // The label passed here must spell exactly the case label used in the sid
                    // switch, because text-row taps are routed back by that string.
                    adapter = new PoetryClick_Adapter(this, Imagelist, CheckList, "Love");
                    break;


                case 1:

                    for (String str : Friendship) {
                        Imagelist.add(str);
                        CheckList.add(false);
                    }

                    adapter = new PoetryClick_Adapter(this, Imagelist, CheckList, "Friendship");
                    break;


                case 2:

                    for (String str : Romantic) {
                        Imagelist.add(str);
                        CheckList.add(false);
                    }

                    adapter = new PoetryClick_Adapter(this, Imagelist, CheckList, "Romantic");
                    break;


                case 3:

                    for (String str : Rain) {
                        Imagelist.add(str);
                        CheckList.add(false);
                    }

                    adapter = new PoetryClick_Adapter(this, Imagelist, CheckList, "Rain");
                    break;


                case 4:

                    for (String str : Sad) {
                        Imagelist.add(str);
                        CheckList.add(false);
                    }

                    adapter = new PoetryClick_Adapter(this, Imagelist, CheckList, "Sad");
                    break;


                case 5:

                    for (String str : Nature) {
                        Imagelist.add(str);
                        CheckList.add(false);
                    }

                    adapter = new PoetryClick_Adapter(this, Imagelist, CheckList, "Nature");
                    break;


                case 6:

                    for (String str : Flowers) {
                        Imagelist.add(str);
                        CheckList.add(false);
                    }

                    adapter = new PoetryClick_Adapter(this, Imagelist, CheckList, "Flowers");
                    break;


                case 7:

                    for (String str : Festivals) {
                        Imagelist.add(str);
                        CheckList.add(false);
                    }

                    adapter = new PoetryClick_Adapter(this, Imagelist, CheckList, "Festivals");
                    break;


                case 8:

                    for (String str : Cool) {
                        Imagelist.add(str);
                        CheckList.add(false);
                    }

                    adapter = new PoetryClick_Adapter(this, Imagelist, CheckList, "Cool");
                    break;


                case 9:

                    for (String str : December) {
                        Imagelist.add(str);
                        CheckList.add(false);
                    }

                    adapter = new PoetryClick_Adapter(this, Imagelist, CheckList, "December");
                    break;

            }

            adapter.setonRecycleViewItemClickListnerFiles(this);
            RecyclerList.setAdapter(adapter);

        } else {

            // No color was picked yet: fall back to the default text color
            if (colorChosen == 0) {

                FontText_Activity.color = 0xFFFF000F;

            }



            // sid names the topic array, and position indexes it in the order the rows were
            // filled. For example, tapping the third row under "Rain" sets txt to Rain[2]. If sid
            // matches no case, txt keeps its previous value.
            switch (sid){

                case "Love":

                    txt = Love[position];

                    break;


                case "Friendship":

                    txt = Friendship[position];

                    break;


                case "Romantic":

                    txt = Romantic[position];

                    break;


                case "Rain":

                    txt = Rain[position];

                    break;


                case "Sad":

                    txt = Sad[position];

                    break;


                case "Nature":

                    txt = Nature[position];

                    break;


                case "Flowers":

                    txt = Flowers[position];

                    break;


                case "Festivals":

                    txt = Festivals[position];

                    break;


                case "Cool":

                    txt = Cool[position];

                    break;


                case "December":

                    txt = December[position];

                    break;

            }

            // The picked text travels through the static txt rather than the Intent, so RESULT_OK
            // only signals that a pick was made.
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();

        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears keep-screen-on while the activity is not in the foreground. onResume sets it
        // again.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onStop() {
        // The flag is cleared before super.onStop, repeating what onPause already did.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Releases the AdView that onCreate created, before the activity itself is torn down.
        adView.destroy();
        super.onDestroy();
    }

    /**
     * Applies the same two-level rule as the on-screen back icon. A text list returns to the
     * topics, and the topic level cancels with txt set to "", so both handlers must change
     * together.
     */
    @Override
    public void onBackPressed() {


        if (TextMain_Tv.getText().toString().equalsIgnoreCase("Categories")) {
            txt = "";

            Intent intent = new Intent();
            setResult(RESULT_CANCELED, intent);
            finish();

        } else {

            // Putting back "Categories" marks the top level again for the next back press.
            TextMain_Tv.setText("Categories");

            Imagelist.clear();
            CheckList.clear();

            // Rebuilds the topic rows with flag true at the same indexes as strTopics, so a later
            // tap resolves to the right topic.
            for (String str : strTopics) {
                Imagelist.add(str);
                CheckList.add(true);
            }

            adapter = null;
            adapter = new Poetry_Adapter(MainPoetry_Activity.this, Imagelist, CheckList);
            adapter.setonRecycleViewItemClickListnerFiles(MainPoetry_Activity.this);
            RecyclerList.setAdapter(adapter);

        }

    }
}
