package com.drameno.f;

import com.drameno.f.webstorage.polink.google.LocalDriveServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/** The cloud operation tests' setup: cleared account state, a CloudOps, and the Drive stand-in stopped after. */
abstract class CloudTestBase {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    CloudOps ops;
    LocalDriveServer server;

    @Before
    public void setUp() throws Exception {
        // Account state is static, so it is cleared before each test builds its CloudOps.
        CloudRun.reset();
        ops = new CloudOps();
    }

    @After
    public void tearDown() {
        // Only tests that started a server set it.
        if (server != null)
            server.stop();
    }
}
