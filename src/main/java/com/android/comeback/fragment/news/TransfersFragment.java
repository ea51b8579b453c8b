package com.android.comeback.fragment.news;

/**
 * The news tab's first tab. No file of the app names a transfers sub-category, so it shows the
 * date-ordered list of all news, as SubFragmentAkhbar does.
 */
public class TransfersFragment extends SubFragmentAkhbar {
}
