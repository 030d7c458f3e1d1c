package xiang.ai.chen.activity.map;

import com.amap.api.maps.model.CameraPosition;

public class MapActivity extends BaseMapActivity {
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
    }

    @Override
    public void onMapLoaded() {
    }
}
