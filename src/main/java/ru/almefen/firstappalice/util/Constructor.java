/*
 * Turns raw wall items into PostModels for the list and formats counts for display. define keeps
 * an item only if it is not marked as an ad or pinned, has no copyHistory, has text of at least
 * min_text_length, and yields at least one photo URL. intDefine adds a space between thousands, or
 * switches to a millions form.
 */
package ru.almefen.firstappalice.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import ru.almefen.firstappalice.R;
import ru.almefen.firstappalice.model.Attachment;
import ru.almefen.firstappalice.model.Item;
import ru.almefen.firstappalice.model.PostModel;

public class Constructor {

    /**
     * Works on digit count: 1234 gives "1 234", 12345 gives "12 345", 123456 gives "123 456", and
     * strings of up to 3 or of 8 or more characters are returned unchanged. The minus sign counts
     * too, so -123 becomes "- 123".
     */
    public static String intDefine(int n) {
        String s = String.valueOf(n);
        switch (s.length()) {
            case 4:
                s = s.substring(0, 1) + " " + s.substring(1);
                break;
            case 5:
                s = s.substring(0, 2) + " " + s.substring(2);
                break;
            case 6:
                s = s.substring(0, 3) + " " + s.substring(3);
                break;
            case 7:
                // 1234567 becomes "1,23M"; the digits are cut off, not rounded, so 1999999 gives
                // "1,99M".
                s = s.substring(0, 1) + "," + s.substring(1, 3) + "M";
                break;
        }
        return s;
    }

    public static ArrayList<PostModel> define(Context context, List<Item> items) {
        ArrayList<PostModel> models = new ArrayList<>();
        PostModel model;
        // Minimum text length comes from an integer resource, so it can differ between resource
        // configurations.
        int length = context.getResources().getInteger(R.integer.min_text_length);
        for (Item item : items) {
            if (item.markedAsAds == 0 && item.is_pinned ==0 && item.copyHistory == null && item.text.length()>=length) {
                model = new PostModel();
                model.setText(item.text);
                // The post URL joins the owner id and the post id with an underscore.
                model.setUrl("https://vk.com/wall" + item.ownerId + "_" + item.id);
                if (item.attachments != null) {
                    ArrayList<String> images = new ArrayList<>();
                    for (Attachment attachment : item.attachments) {
                        if (attachment.photo != null) {
                            // Takes the largest of the four sizes that is present; a photo with
                            // none of them adds nothing.
                            String image = null;
                            if (attachment.photo.photo2560!=null) {
                                image = attachment.photo.photo2560;
                            } else if (attachment.photo.photo1280!=null) {
                                image = attachment.photo.photo1280;
                            } else if (attachment.photo.photo807!=null) {
                                image = attachment.photo.photo807;
                            } else if (attachment.photo.photo604!=null) {
                                image = attachment.photo.photo604;
                            }
                            if (image!=null) {
                                images.add(image);
                            }
                        }
                    }
                    // Images are set only when at least one URL was found.
                    if (images.size() > 0) {
                        model.setImages(images);
                    }
                }
                // likes and comments are read without a null check, while a missing views object
                // becomes 0, which the Adapter uses to hide the views row.
                model.setLikes(item.likes.count);
                model.setComments(item.comments.count);
                model.setViews(item.views!=null ? item.views.count : 0);
                // Only models whose images are non-null are added, so posts without a usable photo
                // are dropped.
                if (model.getImages()!=null) models.add(model);

            }
        }
        return models;
    }
}
