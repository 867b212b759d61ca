/*
 * Supplies ViewPager pages for the intro slides. Each page inflates one layout, loads the PNG
 * asset named by its slide string into the image, and sets the title and subtitle by position. The
 * page count equals the array length, and the adapter itself adds each page to the container and
 * removes it again.
 */
package app.core;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import text.voice.camera.translate.common.AppApplication;

import translateallpro.translate.translator.com.R;

public class IntroSlidesAdapter extends PagerAdapter {
    private String[] slides;
    private Context  context;

    public IntroSlidesAdapter(Context context, String[] slides) {
        this.context = context;
        this.slides = slides;
    }

    @Override
    public int getCount() {
        return slides.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View         view = LayoutInflater.from(context)
                                          .inflate(R.layout.intro_slide_item, container, false);
        ImageView    imageView = view.findViewById(R.id.ivIntro);
        // The secondary tint is painted as the image view's background, so any area the loaded
        // picture leaves uncovered shows that colour.
        int          tintColor = ContextCompat.getColor(context, R.color.tintColorSecondary);
        imageView.setBackgroundColor(tintColor);
        String path = "file:///android_asset/" + slides[position] + ".png";
        // Glide receives the application context, so the load is tied to the application rather
        // than to the context this adapter was given.
        Glide.with(AppApplication.instance.getApplicationContext())
        .load(path)
        .into(imageView);
        container.addView(view);

        TextView tvTitle    = view.findViewById(R.id.tvTitle);
        TextView tvSubTitle = view.findViewById(R.id.tvSubTitle);

        int titleId;
        // Only positions 0 to 2 receive texts. Any further slide keeps whatever text the layout
        // defines.
        switch (position) {
            case 0:
                titleId = R.string.translate_with_voice_reg;
                tvTitle.setText(titleId);
                titleId = R.string.free_translate_app_transled;
                tvSubTitle.setText(titleId);
                break;
            case 1:
                titleId = R.string.talk_to_friend;
                tvTitle.setText(titleId);
                titleId = R.string.help_you_communicate;
                tvSubTitle.setText(titleId);
                break;
            case 2:
                titleId = R.string.pharsebooks;
                tvTitle.setText(titleId);
                titleId = R.string.learn_all_important;
                tvSubTitle.setText(titleId);
                break;
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // This cast and the one in isViewFromObject require the slide layout's root to be a
        // LinearLayout; any other root type throws a ClassCastException.
        container.removeView((LinearLayout) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((LinearLayout) object);
    }
}
