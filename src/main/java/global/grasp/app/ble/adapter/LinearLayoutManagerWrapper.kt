package global.grasp.app.ble.adapter

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Behaves as a vertical, non-reversed LinearLayoutManager, except that predictive item animations
 * are off.
 */
public class LinearLayoutManagerWrapper : LinearLayoutManager {

    // vertical orientation, not reversed
    constructor(context: Context) : super(context, 1, false)

    override fun supportsPredictiveItemAnimations(): Boolean { // predictive item animations are disabled
        return false
    }
}
