/*
 * Records wall-clock milliseconds at start and stop. While running, elapsed time runs to the
 * current time.
 */
package forcedirected;

/**
 * Measures the time from start() to stop(), or to now while it runs.
 */
public class StopWatch {
	protected long startTime = 0;
	protected long stopTime = 0;
	protected boolean running = false;

	public void start(){
		startTime = System.currentTimeMillis();
		running = true;
	}

	public void stop(){
		stopTime = System.currentTimeMillis();
		running = false;
	}

	/**
	 * Gives the elapsed time as seconds with milliseconds, for example "1.204 secs".
	 */
	public String getElapsedTimeString(){
		long endTime = stopTime;
		if (running){ endTime = System.currentTimeMillis(); }
		long elapsed = endTime - startTime;
		// 1204 ms gives "1.204 secs", and %03d pads 5 ms to "0.005 secs". Before any start both
		// times are 0, giving "0.000 secs".
		return String.format("%d.%03d secs",elapsed/1000,elapsed%1000);
	}
}
