package com.privonia.mobiel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    @Test
    public void startScreen() throws Exception {
        try (AppDriver d = new AppDriver()) {
            main m = d.start();
            d.advance(1500);
            assertTrue(m._panelinicio.getVisible());
            assertEquals("TV Brasil Online", m._labeltoolbar.getText().toString());
        }
    }
}
