/*
 * Keeps a running step total for the current day, restored from the database when the service is
 * created, and hands it to in-process clients through LocalBinder. onCreate picks one sensor
 * source and registers it with this service as its StepListener, so every onStep delta lands in
 * steps and is passed on to the listener set through setStepsListener. Two runnables, each given
 * this service, are posted on the handler at creation. onDestroy undoes that setup, then writes
 * the final total for startTime together with the profile goal and passes it to uploadIncr.
 */
package com.belrebex.qoffice.biz.pedometer;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.belnevio.freeza.util.PreferenceStore;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.database.generator.Steps;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.pedometer.PedometerManager;
import com.belrebex.framework.vo.pedometer.PedometerProfile;
import com.belrebex.qoffice.util.DateUtils;

/**
 * 计步服务: counts today's steps from the step counter, the step detector or, on devices with
 * neither, the accelerometer; saves them every 5 minutes and uploads them every 30 minutes.
 */
public class PedometerService extends Service implements StepListener {

    /**
     * Told of the running total after each counted step.
     */
    public interface StepsListener {
        void onStepsChanged(int steps);
    }

    /**
     * Returns the service object itself, so this only serves clients bound from the same process.
     */
    public class LocalBinder extends Binder {
        public PedometerService getService() {
            return PedometerService.this;
        }
    }

    private final IBinder binder = new LocalBinder();

    /**
     * Today's total: seeded from the stored row, then raised by each delta reported to onStep.
     */
    int steps;

    /**
     * Start of the day the service was created; it is the key for both the read in onCreate and
     * the write in onDestroy.
     */
    long startTime;

    PedometerProfile profile;

    Handler handler;

    PedometerManager pedometerManager;

    private StepsListener stepsListener;

    private SensorManager sensorManager;

    private BaseStepSensorListener sensorListener;

    private SaveStepsRunnable saveStepsRunnable;

    private UploadStepsRunnable uploadStepsRunnable;

    @Override
    public void onCreate() {
        super.onCreate();
        // Created on the thread that runs onCreate (the service's main thread), so the posted
        // runnables run there too.
        handler = new Handler();
        pedometerManager = ServiceManager.getInstance().getPedometerManager();
        profile = PreferenceStore.getInstance().getObject("pedometerprofile", PedometerProfile.class);
        if (profile == null) {
            profile = PedometerProfile.createDefaultProfile();
        }

        // Today's saved count is the starting point, so a restart goes on from it.
        startTime = DateUtils.todayStartMillis();
        Steps today = DatabaseManager.getInstance().getDbStepsManager().getSteps(startTime);
        // A stored row whose count is null starts at 0, but because the row exists the baseline
        // below is left alone.
        steps = today != null && today.getSteps() != null ? today.getSteps() : 0;
        if (today == null) {
            // A day not counted yet: the upload baseline is reset as at midnight, so the last
            // day's uploaded total does not hold back today's steps.
            PreferenceStore.getInstance().put("pedometerincstep", steps);
        }

        registerStepSensor();

        saveStepsRunnable = new SaveStepsRunnable(this);
        uploadStepsRunnable = new UploadStepsRunnable(this);
        handler.postDelayed(saveStepsRunnable, 300000L);
        handler.postDelayed(uploadStepsRunnable, 1800000L);
    }

    /**
     * Uses the first sensor the device has, in the order step counter, step detector,
     * accelerometer. When even the accelerometer is missing, sensor stays null and no listener is
     * registered, so steps stays at the stored count.
     */
    private void registerStepSensor() {
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (sensor != null) {
            sensorListener = new StepCounterSensorListener();
        } else if ((sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR)) != null) {
            sensorListener = new StepDetectorSensorListener();
        } else {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            sensorListener = new AccelerometerStepDetector();
        }
        sensorListener.setListener(this);
        if (sensor != null) {
            sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Sticky, so a process the system kills is restarted, and onCreate reloads the saved
        // count.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onStep(int step) {
        // The argument is a delta: with 120 stored, onStep(1) makes 121, and that total goes to
        // the listener.
        steps += step;
        if (stepsListener != null) {
            stepsListener.onStepsChanged(steps);
        }
    }

    public void setStepsListener(StepsListener stepsListener) {
        this.stepsListener = stepsListener;
    }

    public int getSteps2() {
        return steps;
    }

    @Override
    public void onDestroy() {
        // Unregistering first means no step can arrive after the final save below, and removing
        // the callbacks stops the runnables after the service is gone.
        sensorManager.unregisterListener(sensorListener);
        handler.removeCallbacks(saveStepsRunnable);
        handler.removeCallbacks(uploadStepsRunnable);
        DatabaseManager.getInstance().getDbStepsManager().insert(startTime, steps, profile.goal);
        pedometerManager.uploadIncr(steps);
        super.onDestroy();
    }
}
