/*
 * Checks that a callback handed to TaskScheduler runs a second time after its first run throws.
 */
package com.belrebex.aace.dispatch;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class TaskSchedulerTest {

	@Test
	public void repeatingTaskRunsAgainAfterARunThatThrows() throws Exception {
		final CountDownLatch runs = new CountDownLatch(2);
		TaskScheduler scheduler = new TaskScheduler();
		scheduler.scheduleOnce(new Callback() {
			@Override
			public void accept(Object context) {
				runs.countDown();
				// A count of 1 means this is the first run; every later run, including any past
				// the second, returns normally.
				if (runs.getCount() == 1) {
					throw new IllegalStateException("first run fails");
				}
			}
		}, 0);
		scheduler.start();

		assertTrue(runs.await(5, TimeUnit.SECONDS));
	}
}
