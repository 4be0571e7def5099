package engine

/** The agent settings' name for the one object that holds the draft engine. */
typealias AgentEngineProvider = repository.CandidateRepository
