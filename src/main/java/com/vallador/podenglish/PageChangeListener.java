package com.vallador.podenglish;

/**
 * Keeps the memo activity's subtitleId in step with the ViewPager page, then reloads that page.
 */
final class PageChangeListener
    implements android.support.v4.view.ViewPager.OnPageChangeListener
{

    final StudyMemoActivity activity;

    public final void onPageScrollStateChanged(int i)
    {
    }   

    public final void onPageScrolled(int i, float f, int j)
    {
    }

	@Override
	public void onPageSelected(int pos) { 
        // Page index is used as the subtitle id, so pages and subtitles must share order.
        activity.subtitleId = pos;
        activity.loadPage();
	}

    PageChangeListener(StudyMemoActivity studymemoactivity)
    {
        super();
        activity = studymemoactivity;
    }
}
