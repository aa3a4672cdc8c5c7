package com.allelor;

import android.app.Activity;
import android.app.Application;

import com.allelor.pl.permissions.PermissionManager;
import com.allelor.stubs.DeviceData;
import com.allelor.stubs.DeviceProviders;
import com.allelor.stubs.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start in its host (README): registers the stand-in device providers, loads the device
 * data file named by -Ddevice.data, starts the stand-in server, launches StartupActivity through
 * CanvyApp and prints the activity it reaches with its visible views. Permission prompts are
 * granted as a user would; -Dpermissions=denied denies them; -Dfirst.run=true starts as a first run.
 * Run: mvn -q test -Dtest=AppLauncher [-Ddevice.data=FILE]
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    private final Application app = RuntimeEnvironment.getApplication();
    private final boolean grant = !"denied".equals(System.getProperty("permissions"));
    private final Host host = new Host(grant);

    @Test
    public void launch() throws Exception {
        DeviceProviders.install();
        if (!grant) shadowOf(app).denyPermissions(PermissionManager.BASE_PERMISSIONS);
        String data = System.getProperty("device.data");
        if (data != null && !data.isEmpty()) DeviceData.load(app, data);
        StubServer.start(0);
        System.setProperty("server_url", StubServer.baseUrl());
        if (!Boolean.getBoolean("first.run")) Host.returningUser();
        Activity top = host.start();
        System.out.println("=== " + top.getClass().getName());
        Host.print(top.getWindow().getDecorView(), "");
        StubServer.stop();
    }

}
