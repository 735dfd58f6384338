package ru.almefen.firstappalice.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One wall post as VK's wall.get (API 5.x) gives it, with the fields that Constructor.define reads.
 */
public class Item {
    public int id;
    @SerializedName("owner_id")
    public int ownerId;
    public String text;
    @SerializedName("marked_as_ads")
    public int markedAsAds;
    public int is_pinned;
    /** Present only on reposts: the reposted posts. */
    @SerializedName("copy_history")
    public List<Item> copyHistory;
    public List<Attachment> attachments;
    public Counter likes;
    public Counter comments;
    public Counter views;

    public static class Counter {
        public int count;
    }
}
