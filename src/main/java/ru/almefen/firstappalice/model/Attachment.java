package ru.almefen.firstappalice.model;

import com.google.gson.annotations.SerializedName;

/**
 * One attachment of a wall post; only photos carry a photo.
 */
public class Attachment {
    public Photo photo;

    /** The photo's copies by width; a size that VK didn't make is null. */
    public static class Photo {
        @SerializedName("photo_604")
        public String photo604;
        @SerializedName("photo_807")
        public String photo807;
        @SerializedName("photo_1280")
        public String photo1280;
        @SerializedName("photo_2560")
        public String photo2560;
    }
}
