package com.teldero.main.adapter.video;

import android.content.Context;

import com.teldero.main.entity.video.TelderoDataHongBao;

import java.util.List;

/**
 * The red-packet record list of the vertical live screens: the same rows as the live one.
 */
public class TelderoHongBaoRecordAdapter extends com.teldero.main.adapter.live.TelderoHongBaoRecordAdapter {
    public TelderoHongBaoRecordAdapter(Context context, int resource, List<TelderoDataHongBao.TelderoHongbaolists> list) {
        super(context, resource, list);
    }
}
