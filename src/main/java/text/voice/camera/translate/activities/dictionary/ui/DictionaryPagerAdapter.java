/*
 * Feeds the dictionary ViewPager with up to three tab fragments in a fixed order, concise, Collins
 * and WordNet, titled from a parallel array of string resources. The count passed in decides how
 * many show, always taken from the front, so a count of 2 shows concise and Collins only.
 */
package text.voice.camera.translate.activities.dictionary.ui;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.core.CollinsFragment;
import app.core.WordNetFragment;

import text.voice.camera.translate.activities.dictionary.fragments.concise.ConciseFragment;
import text.voice.camera.translate.common.AppApplication;

import translateallpro.translate.translator.com.R;

/**
 * Pager adapter that returns a fragment corresponding to
 * one of the dictionary tabs.
 */
public class DictionaryPagerAdapter extends FragmentPagerAdapter {

    /**
     * Set once by the constructor; it has to stay between 1 and 3 because every position below it
     * indexes straight into both arrays.
     */
    private int count;

    private static final int[] TAB_TITLES = new int[]{R.string.concise, R.string.collins, R.string.word_net};

    /**
     * Created with each adapter, so every dictionary screen has fragments of its own.
     */
    private final Fragment[] tabFragments = new Fragment[]{new ConciseFragment(),
            new CollinsFragment(), new WordNetFragment()};

    public DictionaryPagerAdapter(Context context, FragmentManager fm, int count) {
        super(fm);
        this.count = count;
    }

    @Override
    public int getCount() {
        return this.count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are read through the application instance; the context passed to the constructor
        // is not kept.
        return AppApplication.instance.getString(TAB_TITLES[position]);
    }

    @Override
    public Fragment getItem(int position) {
        // Hands back the prebuilt instance for the position instead of creating a new fragment.
        return tabFragments[position];
    }

}
