package com.zaltero.android.services

import java.util.UUID

/** A new random identifier, as models and rows take it. */
fun newUUID(): String = UUID.randomUUID().toString()
