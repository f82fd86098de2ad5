/*
 * Adds nothing to AndroidViewModelFactory; it only passes the application through.
 */
package app.support

import android.app.Application
import androidx.lifecycle.ViewModelProvider

class AppViewModelFactory(application: Application) : ViewModelProvider.AndroidViewModelFactory(application)
