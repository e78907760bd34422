package app.screens

/** The screen that hosts a fragment container. */
interface ScreenHost
