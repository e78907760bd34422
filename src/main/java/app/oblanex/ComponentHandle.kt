package app.oblanex

/** A component that a ComponentSource provides. */
interface Component

/** Hands a provided component to whoever asked the provider. */
class ComponentHandle(val component: Component)
