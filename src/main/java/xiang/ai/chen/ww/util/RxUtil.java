/*
 * A reusable transformer for compose(). Subscription work moves to the io scheduler, and items,
 * errors and completion are delivered on the Android main thread.
 */
package xiang.ai.chen.ww.util;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxUtil {
    /**
     * Work on an io thread, results on the main thread.
     */
    public static <T> ObservableTransformer<T, T> io_main() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
