/*
 * Starts MainActivity while no server answers at the API address. It waits for the failure alert,
 * then checks the alert's text and that the list stayed empty.
 */
package ru.almefen.firstappalice.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ru.almefen.firstappalice.R;
import ru.almefen.firstappalice.StandIn;

/** The start with no stand-in running: nothing answers at the API's address. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityOfflineTest {

    @Test
    public void aFailedStartTellsTheUserAndKeepsTheScreen() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // StandIn.await runs the main looper until Retrofit's failure callback has shown the
        // dialog.
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.load_error),
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        // 0 holds because the first loadPage adds no loading row and onFailure adds no posts.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.list)).getAdapter().getItemCount());
    }
}
