// Stand-in for CameraX's FocusMeteringAction: focus and metering at a point, cancelled after a while.
package androidx.camera.core;

import java.util.concurrent.TimeUnit;

public class FocusMeteringAction
{
	private final MeteringPoint point;
	private final long autoCancelDurationInMillis;

	private FocusMeteringAction(MeteringPoint point, long autoCancelDurationInMillis)
	{
		this.point = point;
		this.autoCancelDurationInMillis = autoCancelDurationInMillis;
	}

	public MeteringPoint getMeteringPoint()
	{
		return point;
	}

	public long getAutoCancelDurationInMillis()
	{
		return autoCancelDurationInMillis;
	}

	public static class Builder
	{
		private final MeteringPoint point;
		/**
		 * Stays 0 unless set, whereas CameraX's builder defaults the auto-cancel duration to 5
		 * seconds.
		 */
		private long autoCancelDurationInMillis;

		public Builder(MeteringPoint point)
		{
			this.point = point;
		}

		public Builder setAutoCancelDuration(long duration, TimeUnit unit)
		{
			autoCancelDurationInMillis = unit.toMillis(duration);
			return this;
		}

		public FocusMeteringAction build()
		{
			return new FocusMeteringAction(point, autoCancelDurationInMillis);
		}
	}
}
