package com.android.comeback.fragment.news;

/**
 * The transfers tab: the date-ordered news list of the transfers sub-category.
 */
public class TransfersFragment extends SubFragmentAkhbar {
    /**
     * The transfers sub-category's id on the backend. No file of the app names it: this guesses the
     * id after those of the video, domestic and foreign lists (3130297-3130299).
     */
    @Override
    protected String subCategoryPath() {
        return "3130300/";
    }
}
