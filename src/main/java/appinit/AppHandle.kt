package appinit

import android.app.Application

/** The application that MailApp hands to its start-up (app.core.AppInitializer). */
class AppHandle(val app: Application)
