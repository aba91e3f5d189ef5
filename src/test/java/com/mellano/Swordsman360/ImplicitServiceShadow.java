/*
 * A Robolectric shadow that swaps the context's implicit service-intent check for one gated on the
 * application's target SDK, so services started by action alone can run in tests.
 */
package com.mellano.Swordsman360;

import android.content.Intent;
import android.os.Build;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Android refuses implicit service intents only from targetSdkVersion 21; Robolectric refuses them
 * always. This applies the check as Android does.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class ImplicitServiceShadow extends ShadowContextImpl {
	@Implementation
	@Override
	protected void validateServiceIntent(Intent service) {
		// At 21 or above the inherited check runs and rejects implicit intents; below that, the
		// intent passes unchecked.
		if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
			super.validateServiceIntent(service);
		}
	}
}
