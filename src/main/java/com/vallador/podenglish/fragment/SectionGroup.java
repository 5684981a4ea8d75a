/*
 * Titled collection of DialogArgs entries for one home-screen group, tied to its fragment.
 */
package com.vallador.podenglish.fragment;

import java.util.ArrayList;

public final class SectionGroup {
	final HomeFragment fragment;

	public String title;
	public ArrayList<DialogArgs> items;
	public SectionGroup(HomeFragment fragment) {
		this.fragment = fragment;
	}
}
