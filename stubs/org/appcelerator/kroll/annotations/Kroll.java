// Stand-in for the Titanium SDK's Kroll annotations (host), kept at run time so that the
// script's part finds a module's methods and properties by reflection, as the engine's binding does.
package org.appcelerator.kroll.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public @interface Kroll
{
	@Retention(RetentionPolicy.RUNTIME)
	@interface module {
		String name() default "";
		String id() default "";
	}

	@Retention(RetentionPolicy.RUNTIME)
	@interface proxy {
		Class<?> creatableInModule() default Object.class;
	}

	@Retention(RetentionPolicy.RUNTIME)
	@interface method {
	}

	@Retention(RetentionPolicy.RUNTIME)
	@interface getProperty {
	}

	@Retention(RetentionPolicy.RUNTIME)
	@interface setProperty {
	}

	@Retention(RetentionPolicy.RUNTIME)
	@interface onAppCreate {
	}
}
