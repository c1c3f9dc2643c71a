// Stand-in for androidx.databinding's runtime (not served by the registry): only the members the app calls.
package androidx.databinding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.melrivan.healthtipsintelugu.R;
import com.melrivan.healthtipsintelugu.databinding.ActivityDetailClipsBinding;
import com.melrivan.healthtipsintelugu.databinding.ActiviyFeedbackBinding;
import com.melrivan.healthtipsintelugu.databinding.FragmentClipsListBinding;

public class DataBindingUtil {
    private DataBindingUtil() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ViewDataBinding binding;
        if (layoutId == R.layout.activity_detail_clips) {
            binding = ActivityDetailClipsBinding.bind(root);
        } else if (layoutId == R.layout.activiy_feedback) {
            binding = ActiviyFeedbackBinding.bind(root);
        } else if (layoutId == R.layout.fragment_clips_list) {
            binding = FragmentClipsListBinding.bind(root);
        } else {
            // Layouts other than these three throw in this stub, while the library binds any
            // layout that has a generated binding.
            throw new IllegalArgumentException("No binding for layout " + layoutId);
        }
        return (T) binding;
    }
}
