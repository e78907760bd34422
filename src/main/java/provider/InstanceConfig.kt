package provider

/** Settings for creating instances; none are set by default. */
class InstanceConfig
