package outcomes

/** The result of a successful social login: the permissions the user granted and declined. */
class LoginOutcome(@JvmField val grantedPermissions: Set<String>, @JvmField val deniedPermissions: Set<String>)
