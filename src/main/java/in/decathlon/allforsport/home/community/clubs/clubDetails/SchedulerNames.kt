package `in`.decathlon.allforsport.home.community.clubs.clubDetails

import `in`.decathlon.allforsport.core.rx.SchedulerProvider

/** The names ClubDetailsViewModel gives SchedulerProvider's io and main-thread schedulers. */
internal fun SchedulerProvider.io() = ioScheduler()

internal fun SchedulerProvider.main() = mainThreadScheduler()
