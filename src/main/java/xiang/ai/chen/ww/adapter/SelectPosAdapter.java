/*
 * The owning screen sets the select type, the AddressResult and the search key before binding.
 * convert then shows each place with the key highlighted and attaches the tap handler. History
 * rows are rebuilt into ordinary places first, so the history insert, the selection event and the
 * highlight all see the real title and snippet. A select type outside 1 to 4 only records the
 * place in the history.
 */
package xiang.ai.chen.ww.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.amap.api.services.core.PoiItem;
import com.example.x.adapter.BaseAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.greenrobot.eventbus.EventBus;

import xiang.ai.chen.R;
import xiang.ai.chen.ww.db.DBManager;
import xiang.ai.chen.ww.entry.AddressResult;
import xiang.ai.chen.ww.entry.EndPositionTag;
import xiang.ai.chen.ww.entry.LocalPoiltem;
import xiang.ai.chen.ww.entry.SelectedBean;
import xiang.ai.chen.ww.entry.ToPositionTag;

/**
 * Places found by SelectPositionActivity, with the history rows ("form_local" in tel, title in
 * email, snippet in postcode). A tap records the place in the history, then: type 1 posts the
 * start and type 2 the end, closing the screen; types 3 and 4 post the AddressResult with the
 * place, 3 (an address edited from the address list) closing the screen, 4 (set from the grid)
 * leaving it open, since its subscriber there shows the grid again.
 */
public class SelectPosAdapter extends BaseAdapter<PoiItem> {
    /**
     * 1 to 4, chosen by the caller; 0 until set.
     */
    private int selectType;
    /**
     * Must be set before a tap with type 3 or 4, because the picked place is set on it and it is
     * then posted.
     */
    private AddressResult addressResult;
    /**
     * Empty means nothing is highlighted.
     */
    private String searchkey = "";

    public SelectPosAdapter() {
        super(R.layout.item_select_pos);
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    public void setAddressResult(AddressResult addressResult) {
        this.addressResult = addressResult;
    }

    public void setSearchkey(String searchkey) {
        this.searchkey = searchkey;
    }

    @Override
    protected void convert(ViewHolder holder, PoiItem item, int position) {
        // From here on picked is used instead of item, so history rows show and send their stored
        // title and snippet.
        PoiItem picked = "form_local".equals(item.getTel()) ? fromHistory(item) : item;
        holder.setText(R.id.title, highlight(picked.getTitle()));
        holder.setText(R.id.snippet, picked.getSnippet());
        // The listener is replaced on each bind, so it always acts on the row's current place.
        holder.getConvertView().setOnClickListener(v -> {
            // Every tap is written to the history first, including a tap on a history row.
            DBManager.getInstance(getContext()).insert(new LocalPoiltem(picked.getTitle(), picked.getSnippet(),
                    picked.getAdName(), picked.getLatLonPoint().getLatitude(), picked.getLatLonPoint().getLongitude()));
            SelectedBean selectedBean = new SelectedBean(picked.getLatLonPoint().getLatitude(),
                    picked.getLatLonPoint().getLongitude(), picked.getTitle(), picked.getSnippet());
            if (1 == selectType) {
                EventBus.getDefault().post(new ToPositionTag(selectedBean));
                ((Activity) getContext()).finish();
            } else if (2 == selectType) {
                EventBus.getDefault().post(new EndPositionTag(selectedBean));
                ((Activity) getContext()).finish();
            } else if (3 == selectType || 4 == selectType) {
                // The same AddressResult object is changed and posted on every tap.
                addressResult.setPoiItem(picked);
                EventBus.getDefault().post(addressResult);
                if (3 == selectType) ((Activity) getContext()).finish();
            }
        });
    }

    /** History rows have an empty title and snippet of their own: a place with them filled in. */
    private static PoiItem fromHistory(PoiItem item) {
        // The new place has an empty id and keeps the stored point; its title comes from email and
        // its snippet from postcode.
        PoiItem place = new PoiItem("", item.getLatLonPoint(), item.getEmail(), item.getPostcode());
        // The district name is copied as well, since the history insert records it.
        place.setAdName(item.getAdName());
        return place;
    }

    /** The first match of the search key in the title, coloured. */
    private CharSequence highlight(String title) {
        // The match is case-sensitive. An empty key or a null title gives -1, and the title is
        // returned unchanged.
        int index = TextUtils.isEmpty(searchkey) || title == null ? -1 : title.indexOf(searchkey);
        if (index < 0) return title;
        SpannableString text = new SpannableString(title);
        // Only the first match is coloured. For example, title "North Station" with key "Station"
        // gives index 6 and a span from 6 to 13.
        text.setSpan(new ForegroundColorSpan(Color.parseColor("#45c2f2")), index, index + searchkey.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
