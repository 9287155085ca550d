// Stand-in for the Titanium SDK's TiRootActivity (host): the app's first activity, a
// LifecycleOwner as the host's activities are. Its lifecycle keeps no observers.
package org.appcelerator.titanium;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public class TiRootActivity extends Activity implements LifecycleOwner
{
	private final Lifecycle lifecycle = new Lifecycle() {
		@Override
		public void addObserver(@NonNull LifecycleObserver observer)
		{
		}

		@Override
		public void removeObserver(@NonNull LifecycleObserver observer)
		{
		}

		@NonNull
		@Override
		public State getCurrentState()
		{
			return isDestroyed() ? State.DESTROYED : State.RESUMED;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TiApplication app = TiApplication.getInstance();
		app.setRootActivity(this);
		app.verifyCustomModules(this);
	}

	@NonNull
	@Override
	public Lifecycle getLifecycle()
	{
		return lifecycle;
	}
}
