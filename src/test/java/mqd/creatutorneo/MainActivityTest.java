/*
 * Checks with Robolectric that the main screen, once set up, shows a visible "Cargar" button and,
 * as the first child of that button's parent, a "Crear torneo" button.
 */
package mqd.creatutorneo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithCreateAndLoadButtons() {
        // setup() takes the activity through its lifecycle to a resumed, visible state, so the
        // layout is inflated before the lookups below.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Button cargar = main.findViewById(R.id.button2);
        assertEquals("Cargar", cargar.getText().toString());
        assertEquals(View.VISIBLE, cargar.getVisibility());
        // The create button is found by position, not id, so this fails if another view is placed
        // first in the same parent.
        View crear = ((android.view.ViewGroup) cargar.getParent()).getChildAt(0);
        assertTrue(crear instanceof Button);
        assertEquals("Crear torneo", ((Button) crear).getText().toString());
    }
}
