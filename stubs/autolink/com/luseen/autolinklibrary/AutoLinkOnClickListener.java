/*
 * Stand-in for com.luseen:autolinklibrary, which no registry serves: only the members that the app
 * calls, written from its callers.
 */
package com.luseen.autolinklibrary;

/** Told the mode and the matched text of a tapped link. */
public interface AutoLinkOnClickListener {
    void onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText);
}
