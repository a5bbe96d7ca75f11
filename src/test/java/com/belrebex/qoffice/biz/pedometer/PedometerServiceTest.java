/*
 * Runs PedometerService under Robolectric with a shadow step counter and feeds it counter totals
 * through ShadowSensorManager. It then checks what the service reports, saves and keeps for
 * upload. The sensor must be added before the service is created, readings come after start, and
 * destroy comes last. The database save and the upload finish off the test thread, so each test
 * polls against a deadline before asserting. The first test seeds today's Steps row; the second
 * seeds the last uploaded total in PreferenceStore.
 */
package com.belrebex.qoffice.biz.pedometer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.belnevio.freeza.util.PreferenceStore;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.database.generator.Steps;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.framework.vo.pedometer.PedometerProfile;
import com.belrebex.qoffice.util.DateUtils;
import com.google.common.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * PedometerService started as YoubanService starts it, on a device with a step counter: it goes on
 * from today's saved count, reports each counted step and saves today's total when it stops.
 */
@RunWith(RobolectricTestRunner.class)
public class PedometerServiceTest {

    @Test
    public void goesOnFromTodaysSavedCountReportsStepsAndSavesThemOnStop() throws Exception {
        AccountManager.getInstance().setUserId("1001");
        long today = DateUtils.todayStartMillis();
        // Today's row holds 30 steps and a goal of 8000; the service is expected to count on from
        // the 30.
        Steps saved = new Steps();
        saved.setDate(today);
        saved.setSteps(30);
        saved.setGoal(8000);
        DatabaseManager.getInstance().getDaoSession().getStepsDao().insertOrReplace(saved);

        SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensorManager = shadowOf(sensorManager);
        // Added before create, so the sensor is already in the list when the service looks for a
        // step counter and registers on it.
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowSensorManager.addSensor(counter);

        // startCommand(0, 1) passes no flags and start id 1.
        ServiceController<PedometerService> controller = Robolectric.buildService(PedometerService.class).create().startCommand(0, 1);
        List<Integer> reported = new ArrayList<>();
        // The listener is set after start but before any reading is sent, so no report is missed.
        controller.get().setStepsListener(reported::add);

        // 500 is the first reading and only sets the baseline. 508 adds 8 steps to the saved 30,
        // giving 38. 512 adds 4 more, giving 42. The reports are today's running totals, not the
        // increments.
        for (float total : new float[]{500, 508, 512}) {
            shadowSensorManager.sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder().setSensor(counter).setValues(new float[]{total}).build());
        }
        assertEquals(Arrays.asList(38, 42), reported);

        controller.destroy();
        // Destroying the service must unregister it from the sensor manager.
        assertEquals(0, shadowSensorManager.getListeners().size());
        // the save runs on the database thread
        long until = System.currentTimeMillis() + 5000;
        // The loop polls for up to five seconds until the row shows the saved 42.
        Steps row = DatabaseManager.getInstance().getDbStepsManager().getSteps(today);
        while (row.getSteps() != 42 && System.currentTimeMillis() < until) {
            Thread.sleep(20);
            // Clears the session's cached entities so the next getSteps reads the row from the
            // database and not the object loaded before the save.
            DatabaseManager.getInstance().getDaoSession().clear();
            row = DatabaseManager.getInstance().getDbStepsManager().getSteps(today);
        }
        assertEquals(42, (int) row.getSteps());
        // The saved row carries the default goal, not the 8000 seeded above.
        assertEquals(PedometerProfile.default_goal, (int) row.getGoal());
    }

    /** Started on a day not counted yet, it uploads all the day's steps, not only those above the last day's total. */
    @Test
    public void onADayNotCountedYetUploadsTheDaysStepsFromTheFirst() throws Exception {
        AccountManager.getInstance().setUserId("1001");
        // the last day's total, uploaded before the phone was switched off
        PreferenceStore.getInstance().putInt("pedometerincstep", 8000);
        SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensorManager = shadowOf(sensorManager);
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowSensorManager.addSensor(counter);

        // No steps listener here; only what ends up waiting for upload is checked.
        ServiceController<PedometerService> controller = Robolectric.buildService(PedometerService.class).create().startCommand(0, 1);
        // 500 sets the baseline and 600 adds 100. The expected upload is those 100 and nothing
        // worked out against the stored 8000.
        for (float total : new float[]{500, 600}) {
            shadowSensorManager.sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder().setSensor(counter).setValues(new float[]{total}).build());
        }
        controller.destroy();
        // no server here: the upload fails and its steps wait for the next one
        long until = System.currentTimeMillis() + 15000;
        Map<Long, Integer> waiting = null;
        // The loop polls for up to fifteen seconds until the preference holds the waiting steps.
        while (waiting == null && System.currentTimeMillis() < until) {
            Thread.sleep(50);
            // TypeToken keeps the generic Map<Long, Integer> type, so the stored value can be read
            // back as that map.
            waiting = PreferenceStore.getInstance().getGenericObject("pedometerHisStep", new TypeToken<Map<Long, Integer>>() {
            }.getType());
        }
        // Only the values are checked: a single waiting entry of 100. The keys are not checked.
        assertEquals(Arrays.asList(100), new ArrayList<>(waiting.values()));
    }
}
