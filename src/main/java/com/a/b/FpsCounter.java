/*
 * Estimates frames per second from real elapsed time, but reads the clock only on every eighth
 * tick call. Each tick adds a fixed 125,000,000 ns, and the check fires at one second.
 */
package com.a.b;

import java.text.DecimalFormat;

public final class FpsCounter {
	private double fps= 0;
	private long elapsedNanos= 0;
	private long frameCount= 0;
	private long lastTimeNanos= System.nanoTime();
	
	public static long NANOS_PER_SECOND= 1000000000;

	private DecimalFormat formatter= new DecimalFormat("0.0");
	

	
	public FpsCounter(){

	}
	
	
	public static void init() {


	}

	public final void tick() {
		
		frameCount++;

		elapsedNanos += 125000000; // nsec per tick (8fps)

		if (elapsedNanos >= NANOS_PER_SECOND) {

			final long currentTime = System.nanoTime();
			final long realElapsedTime = currentTime - lastTimeNanos;

			// For example, 8 frames over 0.5 s of real time gives 8 / 500,000,000 × 1,000,000,000
			// = 16.0.
			fps = ((double) frameCount / realElapsedTime)
					* NANOS_PER_SECOND;

			frameCount = 0;
			elapsedNanos = 0;
			lastTimeNanos = currentTime;
		}
	}

	public final void setFps(double fps) {
		this.fps= fps;
	}
}
