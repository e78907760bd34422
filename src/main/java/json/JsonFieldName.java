package json;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The JSON name of a payload field or enum constant, e.g. {@code @JsonFieldName("auto_refresh")}.
 * It is kept at run time so the JSON setup can read it where a field's own name is used otherwise.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface JsonFieldName {

  /**
   * The name used for the field in JSON.
   */
  String value();

}
