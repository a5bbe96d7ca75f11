/*
 * Subclasses TypeToken so Gson keeps ScheduleAttach as the runtime target type.
 */
package com.belrebex.mail.vo;

import com.google.gson.reflect.TypeToken;

final class ScheduleAttachTypeToken extends TypeToken<ScheduleAttach> {
}
