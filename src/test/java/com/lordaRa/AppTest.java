package com.lordaRa;

import org.junit.After;
import org.junit.BeforeClass;

/**
 * Base of the test classes that share one run of the program: started once per class on a clean
 * install folder, with the desktop's frames closed after each test.
 */
public abstract class AppTest extends TestApp {
    protected static TailMDI mdi;

    @BeforeClass
    public static void startProgram() throws Exception {
        clean();
        mdi = start();
    }

    @After
    public void closeAll() throws Exception {
        closeFrames();
    }
}
