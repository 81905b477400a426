/*
 * Maps a conversation's reminder list to one text column and back, for greenDAO, using
 * KwaiReminder for the JSON form.
 */
package app.im2.core.converter;

import com.kwai.imsdk.internal.dataobj.KwaiRemindBody;
import com.kwai.imsdk.internal.dataobj.KwaiReminder;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.List;

/** Stores a conversation's reminders as the JSON text of a KwaiReminder. */
public class ReminderConverter implements PropertyConverter<List<KwaiRemindBody>, String> {
  @Override
  public List<KwaiRemindBody> convertToEntityProperty(String databaseValue) {
    // A null column gives a null list and a null list stores null, so an absent value round-trips.
    return databaseValue == null ? null : new KwaiReminder(databaseValue).remindBodies;
  }

  @Override
  public String convertToDatabaseValue(List<KwaiRemindBody> entityProperty) {
    return entityProperty == null ? null : new KwaiReminder(entityProperty).toJsonString();
  }
}
