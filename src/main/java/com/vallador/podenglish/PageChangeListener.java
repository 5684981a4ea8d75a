/*
 * When the view pager settles on a page, that page's index becomes the activity's subtitleId and
 * the page content is reloaded. Scroll events are ignored.
 */
package com.vallador.podenglish;

final class PageChangeListener
    implements android.support.v4.view.ViewPager.OnPageChangeListener
{

    final StudyMemoActivity activity;

    public final void onPageScrollStateChanged(int state)
    {
    }   

    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

	@Override
	public void onPageSelected(int pos) { 
        activity.subtitleId = pos;
        // subtitleId is set first because loadPage runs right after it.
        activity.loadPage();
	}

    PageChangeListener(StudyMemoActivity activity)
    {
        super();
        this.activity = activity;
    }
}
