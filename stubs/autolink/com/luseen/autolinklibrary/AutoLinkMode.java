/*
 * Stand-in for com.luseen:autolinklibrary, which no registry serves: only the members that the app
 * calls, written from its callers.
 */
package com.luseen.autolinklibrary;

import android.util.Patterns;

import java.util.regex.Pattern;

/** What AutoLinkTextView links, and how each is found in the text. */
public enum AutoLinkMode {
    /** A hashtag, with the character before its '#' (if any) in the match. */
    MODE_HASHTAG(Pattern.compile("(^|\\s)#\\w+", Pattern.UNICODE_CHARACTER_CLASS)),
    MODE_URL(Patterns.WEB_URL);

    final Pattern pattern;

    AutoLinkMode(Pattern pattern) {
        this.pattern = pattern;
    }
}
