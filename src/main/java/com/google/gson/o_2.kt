package com.google.gson

/** Marks an object that can write values as JSON text. */
interface o_2
