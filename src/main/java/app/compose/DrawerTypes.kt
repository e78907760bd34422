package app.compose

// The drawer state of the served Compose Material under the names the tree gives it.
typealias StreamState = androidx.compose.material.DrawerValue
typealias StreamChannel = androidx.compose.material.DrawerState
