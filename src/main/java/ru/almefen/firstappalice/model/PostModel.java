/*
 * Carries one post between the feed and the post screen as a Parcelable. writeToParcel and the
 * Parcel constructor must handle the fields in the same order. The title, description and first
 * image are worked out on each call from text and images instead of being stored.
 */
package ru.almefen.firstappalice.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A post as both screens show it, built by Constructor.define. The title is the text's first line,
 * the description the text after it, the image the first photo (null without photos).
 */
public class PostModel implements Parcelable {

    private String text;
    private String url;
    private ArrayList<String> images;
    private int likes;
    private int comments;
    private int views;

    public PostModel() {
    }

    /**
     * The reads follow writeToParcel's order exactly; swapping two lines would read one field's
     * bytes as another.
     */
    protected PostModel(Parcel in) {
        text = in.readString();
        url = in.readString();
        // Returns null when a null list was written, which is why getImage checks for null.
        images = in.createStringArrayList();
        likes = in.readInt();
        comments = in.readInt();
        views = in.readInt();
    }

    public static final Creator<PostModel> CREATOR = new Creator<PostModel>() {
        @Override
        public PostModel createFromParcel(Parcel in) {
            return new PostModel(in);
        }

        @Override
        public PostModel[] newArray(int size) {
            return new PostModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(url);
        dest.writeStringList(images);
        dest.writeInt(likes);
        dest.writeInt(comments);
        dest.writeInt(views);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTitle() {
        // text must be non-null. Example: "Title line\nBody" gives title "Title line"; text with
        // no newline is the whole title.
        int end = text.indexOf('\n');
        return end < 0 ? text : text.substring(0, end);
    }

    public String getDes() {
        int end = text.indexOf('\n');
        // Keeps everything after the first newline, later newlines included; with no newline the
        // description is "".
        return end < 0 ? "" : text.substring(end + 1);
    }

    public String getImage() {
        // A null or empty list gives null, which the screens read as "no image".
        return images == null || images.isEmpty() ? null : images.get(0);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns the stored list itself, so changes made by a caller change this model.
     */
    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }
}
