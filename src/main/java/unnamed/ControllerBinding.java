package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Annotation specifying the controller class to associate with the
 * annotated type.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ControllerBinding {
	/**
	 * Must name a ControllerBase subclass; RUNTIME retention keeps the value readable by
	 * reflection.
	 */
	Class<? extends ControllerBase> controllerClass();
}
