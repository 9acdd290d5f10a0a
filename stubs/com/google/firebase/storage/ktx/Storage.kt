// Stand-in for Firebase Storage KTX: the Firebase.storage(url) extension.
package com.google.firebase.storage.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.FirebaseStorage

fun Firebase.storage(url: String): FirebaseStorage = FirebaseStorage.getInstance(url)
