package com.android.comeback.fragment.baziha.details;

import static com.android.comeback.fragment.news.NewsHost.host;
import static com.android.comeback.fragment.news.NewsHost.page;
import static com.android.comeback.fragment.news.NewsHost.rows;
import static com.android.comeback.fragment.news.NewsHost.text;
import static org.junit.Assert.assertEquals;

import com.android.comeback.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentAkhbarTest {

    @Test
    public void matchNewsTabListsNewsRows() throws Exception {
        FragmentAkhbar tab = new FragmentAkhbar();
        host(tab);
        assertEquals(page("/news/getAllByDate/0").getJSONObject(0).getString("title"),
                text(rows(tab).getChildAt(0), R.id.title));
    }
}
