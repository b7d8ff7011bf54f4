package photo.vdoapps.thuglifephotoeditor.adapter;

import android.content.Context;

import java.util.List;

/**
 * The poems of one topic: rows as in Poetry_Adapter, and a tap reports the topic.
 */
public class PoetryClick_Adapter extends Poetry_Adapter {

    public PoetryClick_Adapter(Context context, List<String> list, List<Boolean> CheckList, String topic) {
        super(context, list, CheckList);
        this.topic = topic;
    }
}
