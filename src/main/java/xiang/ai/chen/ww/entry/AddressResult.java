/*
 * Ties a saved address entry's id and name to the map place chosen for it.
 */
package xiang.ai.chen.ww.entry;

import com.amap.api.services.core.PoiItem;

/**
 * A saved address (id, name) and the place picked for it.
 */
public class AddressResult {
    private String id;
    private String name;
    private PoiItem poiItem;

    public AddressResult(String id, String name, PoiItem poiItem) {
        this.id = id;
        this.name = name;
        this.poiItem = poiItem;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public PoiItem getPoiItem() {
        return poiItem;
    }

    /**
     * Only the place is mutable, so the picked place can be replaced while the id and name stay
     * fixed.
     */
    public void setPoiItem(PoiItem poiItem) {
        this.poiItem = poiItem;
    }
}
