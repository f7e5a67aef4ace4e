package com.zaltero.android.ui.screens.dashboard
